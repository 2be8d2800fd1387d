/*
 * Declares an empty class with no fields or methods; only its type carries meaning.
 */
package cn.gartania.biz.common.DTO.event;

public class DepartmentAdd {
}
