package com.daldalor.fan_engine.api.models.user;

import lombok.ToString;

/**
 * The fan's accepted messaging contacts. The callers in the tree only react to its arrival, so no
 * field is read yet.
 */
@ToString
public class MsgAcceptedList {
}
