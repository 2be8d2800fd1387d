/*
 * One page of staff search results: BaseListDTO supplies the list and the paging fields, with
 * Staff as the item type.
 */
package cn.gartania.company.dto;

import java.io.Serializable;

import cn.gartania.commom.DTO.response.BaseListDTO;

/**
 * One page of the staff search (getEmpListByCondition).
 */
public class StaffList extends BaseListDTO<StaffList.Staff> {

    /**
     * The class is static nested and Serializable, so it serializes with the page. Its id, name
     * and phone are 0 or null until set.
     */
    public static class Staff implements Serializable {
        private long id;
        private String name;
        private String phone;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
