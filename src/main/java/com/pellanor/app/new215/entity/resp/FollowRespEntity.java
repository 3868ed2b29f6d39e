/*
 * Wraps a single FollowNewEntity under the organization field and has no logic.
 */
package com.pellanor.app.new215.entity.resp;

import com.pellanor.app.new215.entity.FollowNewEntity;

public class FollowRespEntity {

    public FollowNewEntity organization;
}
