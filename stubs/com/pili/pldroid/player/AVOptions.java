// Stand-in for the Pili player's options (no registry serves the SDK).
package com.pili.pldroid.player;

import java.util.TreeMap;

public class AVOptions {
    private final TreeMap<String, Integer> options = new TreeMap<>();

    public void setInteger(String name, int value) {
        options.put(name, value);
    }

    @Override
    public String toString() {
        return options.toString();
    }
}
