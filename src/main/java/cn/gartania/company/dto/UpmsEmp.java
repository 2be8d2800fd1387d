package cn.gartania.company.dto;

/**
 * 员工 (one row of the staff lists: by department, leavers).
 */
public class UpmsEmp extends PersonManagerItem {

    private long id;
    private String name;
    private String phone;
    private long departureTime;
    private int type;
    private int autoDeparture;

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

    /**
     * Above 0 when the employee has left, or is set to leave, at that time (ms).
     */
    public long getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(long departureTime) {
        this.departureTime = departureTime;
    }

    /**
     * 自动离职标记: 1 when the employee left by the departure time that was set.
     */
    public int getAutoDeparture() {
        return autoDeparture;
    }

    public void setAutoDeparture(int autoDeparture) {
        this.autoDeparture = autoDeparture;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A staff row is always TYPE_PERSON.
     */
    @Override
    public int getDtoType() {
        return TYPE_PERSON;
    }
}
