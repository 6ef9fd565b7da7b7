package com.taldeza.common.basebean;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable holder for a Map passed through a Bundle.
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
