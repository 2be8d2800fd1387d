/*
 * A BaseListDTO specialised to UpmsEmp entries; it adds no members.
 */
package cn.gartania.biz.common.DTO.response;

import cn.gartania.commom.DTO.response.BaseListDTO;

public class UpmsEmpList extends BaseListDTO<UpmsEmp> {
}
