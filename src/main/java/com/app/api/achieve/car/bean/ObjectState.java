package com.app.api.achieve.car.bean;

/**
 * State of a car model or requirement. No caller reads a value, so no constant is declared; Gson
 * reads any state it is sent as null.
 */
public enum ObjectState {
}
