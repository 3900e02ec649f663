package com.priletec.cloudgroup.emecloud.model.jsonbean;

/**
 * Tr 的 data（没有字段被读取）
 */
public class Br {
}
