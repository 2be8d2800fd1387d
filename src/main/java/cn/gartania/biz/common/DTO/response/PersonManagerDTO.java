/*
 * A BaseListDTO specialised to PersonManagerItem entries; it adds no members.
 */
package cn.gartania.biz.common.DTO.response;

import cn.gartania.commom.DTO.response.BaseListDTO;

public class PersonManagerDTO extends BaseListDTO<PersonManagerItem> {
}
