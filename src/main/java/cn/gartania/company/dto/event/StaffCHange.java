/*
 * StaffCHange is declared empty, so its instances carry no data at all.
 */
package cn.gartania.company.dto.event;

public class StaffCHange {
}
