package com.app.api.achieve.car.bean;

import java.io.Serializable;

/**
 * One entry of CarRequirementModel.operationHistory. No caller reads a member.
 */
public class OperationHistoryModel implements Serializable {

}
