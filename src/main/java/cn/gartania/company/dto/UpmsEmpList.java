/*
 * Specializes BaseListDTO to UpmsEmp elements, adding no members.
 */
package cn.gartania.company.dto;

import cn.gartania.commom.DTO.response.BaseListDTO;

public class UpmsEmpList extends BaseListDTO<UpmsEmp> {
    public UpmsEmpList() {
    }
}
