/*
 * JavaBean used by the tests, with one property of each kind the mapper handles: plain values, an
 * enum, a nested bean, a list of beans and a calendar.
 */
package com.dortetro.commons.mom.beans;

import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Bean mapped by the tests.
 */
public class Person {

    /**
     * Although Status is nested in the mapped package, it is an enum, so it is kept as is and not
     * turned into a map.
     */
    public enum Status {
        ACTIVE, RETIRED
    }

    private String name;
    /**
     * Being primitive, age reads back as 0 when never set, and its setter type int is what
     * converters and the interceptor in the tests are matched against.
     */
    private int age;
    private Status status;
    private Person partner;
    /**
     * Each element of a children list becomes a map of its own when mapped, and a list of maps
     * unmaps element by element from their class keys.
     */
    private List<Person> children;
    /**
     * Needs a converter from Date or String in the tests, because no other value the tests give is
     * already a calendar.
     */
    private XMLGregorianCalendar birth;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Person getPartner() {
        return partner;
    }

    public void setPartner(Person partner) {
        this.partner = partner;
    }

    public List<Person> getChildren() {
        return children;
    }

    public void setChildren(List<Person> children) {
        this.children = children;
    }

    public XMLGregorianCalendar getBirth() {
        return birth;
    }

    public void setBirth(XMLGregorianCalendar birth) {
        this.birth = birth;
    }
}
