package com.daldalor.fan_engine.api.models.user;

import lombok.ToString;

/**
 * Answer to accepting a contact. The callers in the tree only check that the call succeeded, so no
 * field is read yet.
 */
@ToString
public class MsgResponse {
}
