/*
 * Orders traffic positions by their end value so that collections of them can be sorted; status is
 * carried along but compareTo ignores it.
 */
package cn.gartania.business.DTO;

public class TrafficPosition implements Comparable<TrafficPosition> {

    private int status;
    private Integer end;

    public Integer getEnd() {
        return end;
    }

    public int getStatus() {
        return status;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int compareTo(TrafficPosition o) {
        // getEnd returns a boxed Integer that stays null until setEnd, so comparing an unset
        // instance throws NullPointerException. With ends 5 and 9 the result is negative, so 5
        // sorts first.
        return getEnd().compareTo(o.getEnd());
    }
}
