package com.app.api.achieve.car.bean;

/**
 * Tag of /car/model/image/get_by_model_ids.json. No caller reads a member.
 */
public class CarImageModel {

}
