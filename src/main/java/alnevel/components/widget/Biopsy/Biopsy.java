/*
 * Plain holder for one row of the biopsy table: id, name, and the orign and angle columns, kept as
 * the strings the table stores as TEXT. Nothing here parses or checks the values.
 */
package alnevel.components.widget.Biopsy;

/**
 * 数据库对象Biopsy，对应biopsy表
 */
public class Biopsy {
    private Integer id;
    private String name;
    private String orign;
    private String angle;

    public Biopsy(Integer id, String name, String orign, String angle) {
        this.id = id;
        this.name = name;
        this.orign = orign;
        this.angle = angle;
    }

    /**
     * Leaves id and name null, for a value that carries only the two line settings.
     */
    public Biopsy(String orign, String angle) {
        this.orign = orign;
        this.angle = angle;
    }

    public Biopsy() {

    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrign() {
        return orign;
    }

    public void setOrign(String orign) {
        this.orign = orign;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }
}
