/*
 * Specializes BaseListDTO to UpmsDeptDto elements, adding no members.
 */
package cn.gartania.company.dto;

import cn.gartania.commom.DTO.response.BaseListDTO;

public class DepartmentListDTO extends BaseListDTO<UpmsDeptDto> {

    public DepartmentListDTO() {
    }
}
