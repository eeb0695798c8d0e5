/*
 * Builds a fixed five-entry leaderboard and returns it as JSON array text. Each entry is an object
 * with a two-letter id, a name, an integer amount, a 1-based position and a hex colour string,
 * with amounts falling as positions rise (200 at position 1 down to 100 at position 5).
 */
package com.mp.rewardsathi.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardData {
    /**
     * Array order matches the position field, so index 0 holds position 1. If any put throws
     * JSONException, the trace is printed and "[]" is returned, so callers get JSON array text on
     * both paths.
     */
    public static String getDummyData() {
        try {
            JSONArray leaderboard = new JSONArray();
            
            leaderboard.put(new JSONObject()
                .put("id", "KK")
                .put("name", "Kiran Kapoor")
                .put("amount", 200)
                .put("position", 1)
                .put("color", "#7C4DFF"));
                
            leaderboard.put(new JSONObject()
                .put("id", "VD")
                .put("name", "Varun Desai")
                .put("amount", 180)
                .put("position", 2)
                .put("color", "#FFA726"));
                
            leaderboard.put(new JSONObject()
                .put("id", "HS")
                .put("name", "Hema Sharma")
                .put("amount", 170)
                .put("position", 3)
                .put("color", "#E91E63"));
                
            leaderboard.put(new JSONObject()
                .put("id", "SS")
                .put("name", "Sanjay Sethi")
                .put("amount", 120)
                .put("position", 4)
                .put("color", "#78909C"));
                
            leaderboard.put(new JSONObject()
                .put("id", "RK")
                .put("name", "Ravi Khanna")
                .put("amount", 100)
                .put("position", 5)
                .put("color", "#26A69A"));
                
            return leaderboard.toString();
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "[]";
    }
}
