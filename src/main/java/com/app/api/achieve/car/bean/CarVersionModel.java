package com.app.api.achieve.car.bean;

/**
 * Tag of /car/version/list.json and /history/add.json. No caller reads a member.
 */
public class CarVersionModel {

}
