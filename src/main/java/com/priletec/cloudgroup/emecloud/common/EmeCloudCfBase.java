/*
 * Empty marker interface with no members, giving implementers a common type.
 */
package com.priletec.cloudgroup.emecloud.common;

public interface EmeCloudCfBase {
}
