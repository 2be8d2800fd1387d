/*
 * Specializes BaseListDTO to PersonManagerItem elements, adding no members.
 */
package cn.gartania.company.dto;

import cn.gartania.commom.DTO.response.BaseListDTO;

public class PersonManagerDTO extends BaseListDTO<PersonManagerItem> {

    public PersonManagerDTO() {
    }
}
