/*
 * Tests for the mapper built by DefaultMapObjectMapperBuilder over the Person bean package. They
 * cover builder checks, the nested-map shape, both ways of unmapping, converters for enums and
 * calendars, the interceptor, and custom naming and setter styles. Most cases build a fresh mapper
 * and check either a map or the Person that comes back. Failures are expected as
 * IllegalArgumentException throughout.
 */
package com.dortetro.commons.mom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dortetro.commons.mom.beans.Person;
import com.dortetro.commons.mom.beans.Person.Status;
import com.dortetro.commons.mom.converter.TypeConverter;
import com.dortetro.commons.mom.converter.impl.DateToXMLGregorianCalendarTypeConverter;
import com.dortetro.commons.mom.converter.impl.StringToEnumTypeConverter;
import com.dortetro.commons.mom.converter.impl.StringToXMLGregorianCalendarTypeConverter;
import com.dortetro.commons.mom.internal.DefaultMapObjectMapperBuilder;
import com.dortetro.commons.mom.internal.SimplePropertyModel;
import com.dortetro.commons.mom.style.NamingStyle;
import com.dortetro.commons.mom.style.SetterStyle;
import com.dortetro.commons.mom.style.impl.BeanStyle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import net.sf.staccatocommons.defs.Applicable;
import net.sf.staccatocommons.defs.Applicable2;

import org.joda.time.format.DateTimeFormat;
import org.junit.Test;

public class MapObjectMapperTest {

    /**
     * Every class key in these tests is relative to this package, so Person stands for
     * com.dortetro.commons.mom.beans.Person.
     */
    private final static String PACKAGE = "com.dortetro.commons.mom.beans";

    /**
     * Adds p_ to keys and removes the first two characters of a key, so name becomes p_name and
     * back again. A key shorter than two characters would throw.
     */
    private final static NamingStyle PREFIXED = new NamingStyle() {
        public String toKey(String propertyName) {
            return "p_" + propertyName;
        }

        public String toPropertyName(String key) {
            return key.substring(2);
        }
    };

    private static MapObjectMapperBuilder builder() {
        return new DefaultMapObjectMapperBuilder(PACKAGE);
    }

    /**
     * Takes alternating keys and values, and keeps their order so that whole maps can be compared.
     * An odd count throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Person person(String name, int age) {
        Person person = new Person();
        person.setName(name);
        person.setAge(age);
        return person;
    }

    /**
     * Passes only if unmapping by the class key throws IllegalArgumentException. Any other
     * exception fails the test.
     */
    private static void assertFails(MapObjectMapper mapper, Object map) {
        try {
            mapper.unmap(map);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void buildRefusesEmptyPackageAndPropertyModelWithStyles() {
        try {
            new DefaultMapObjectMapperBuilder("");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        PropertyModel model = new SimplePropertyModel(BeanStyle.STYLE, PREFIXED);
        List<MapObjectMapperBuilder> mixed = Arrays.asList(builder().withPropertyModel(model).withSetterStyle(
                BeanStyle.STYLE), builder().withNamingStyle(PREFIXED).withPropertyModel(model));
        for (MapObjectMapperBuilder builder : mixed) {
            try {
                builder.build();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void mapGivesNestedMapsWithClassKeys() {
        Person ann = person("ann", 40);
        ann.setStatus(Status.ACTIVE);
        ann.setPartner(person("bob", 41));
        ann.setChildren(Arrays.asList(person("cid", 3)));

        Object map = builder().build().map(ann);

        // Properties that were never set appear with null values and are not left out. The enum
        // status stays the enum itself, not a map.
        Map<String, Object> bob = map("class", "Person", "age", 41, "birth", null, "children", null, "name", "bob",
                "partner", null, "status", null);
        // cid is bob with the age and name changed. Because the copy keeps bob's key order, the
        // equal maps compare alike.
        Map<String, Object> cid = new LinkedHashMap<String, Object>(bob);
        cid.put("age", 3);
        cid.put("name", "cid");
        assertEquals(map("class", "Person", "age", 40, "birth", null, "children", Arrays.asList(cid), "name", "ann",
                "partner", bob, "status", Status.ACTIVE), map);
        // class must be the first key, not just some key.
        assertEquals("class", ((Map<?, ?>) map).keySet().iterator().next());
    }

    @Test
    public void unmapToTypeSetsPropertiesAndFailsOnWhatItCannotSet() {
        MapObjectMapper mapper = builder().build();

        Person ann = (Person) mapper.unmap(map("name", "ann", "age", 40, "status", Status.RETIRED, "partner",
                map("class", "Person", "name", "bob")), Person.class);

        assertEquals("ann", ann.getName());
        assertEquals(40, ann.getAge());
        assertEquals(Status.RETIRED, ann.getStatus());
        assertEquals("bob", ann.getPartner().getName());
        assertNull(mapper.unmap(null, Person.class));
        // nick has no setter. The age 40 as a String cannot become an int, so that fails either in
        // conversion or when the setter is called.
        for (Map<String, Object> wrong : Arrays.asList(map("nick", "ann"), map("age", "40"))) {
            try {
                mapper.unmap(wrong, Person.class);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void unmapTakesClassFromItsKeyInsideThePackageOnly() {
        MapObjectMapper mapper = builder().build();
        Person ann = person("ann", 40);
        ann.setPartner(person("bob", 41));
        ann.setChildren(Arrays.asList(person("cid", 3)));
        Object map = mapper.map(ann);

        Object back = mapper.unmap(map);

        assertEquals(Person.class, back.getClass());
        assertEquals(map, mapper.map(back));
        // Missing does not exist in the package. A full JDK name is looked up under the package
        // too, so it is not found either.
        assertFails(mapper, map("class", "Missing"));
        assertFails(mapper, map("class", "java.util.LinkedHashMap"));
    }

    @Test
    public void stringToEnum() {
        MapObjectMapperBuilder builder = builder();
        MapObjectMapper withoutConverter = builder.build();
        MapObjectMapper mapper = builder.withConverter(StringToEnumTypeConverter.converter()).build();

        assertEquals(Status.ACTIVE, ((Person) mapper.unmap(map("class", "Person", "status", "ACTIVE"))).getStatus());
        // Only the exact constant name ACTIVE converts, so active fails.
        assertFails(mapper, map("class", "Person", "status", "active"));
        assertFails(withoutConverter, map("class", "Person", "status", "ACTIVE"));
    }

    /**
     * Builds a mapper with one extra converter and returns the birth it sets from the given value.
     */
    private static XMLGregorianCalendar birth(TypeConverter converter, Object value) {
        return ((Person) builder().withConverter(converter).build().unmap(map("class", "Person", "birth", value)))
                .getBirth();
    }

    @Test
    public void dateToXMLGregorianCalendar() {
        // The date is 1000000000000 milliseconds after the epoch. It must survive the conversion
        // exactly.
        Date date = new Date(1000000000000L);
        assertEquals(date, birth(DateToXMLGregorianCalendarTypeConverter.converter(), date).toGregorianCalendar()
                .getTime());
    }

    @Test
    public void stringToXMLGregorianCalendar() {
        XMLGregorianCalendar birth = birth(StringToXMLGregorianCalendarTypeConverter.from("yyyy-MM-dd"), "2001-02-03");
        // XMLGregorianCalendar months count from 1, so February reads as 2.
        assertEquals(Arrays.asList(2001, 2, 3), Arrays.asList(birth.getYear(), birth.getMonth(), birth.getDay()));
        try {
            // A day/month/year string does not match the yyyy-MM-dd pattern, and conversion must
            // fail.
            birth(StringToXMLGregorianCalendarTypeConverter.from("yyyy-MM-dd"), "03/02/2001");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void jodaTimeStringToXMLGregorianCalendar() {
        XMLGregorianCalendar birth = birth(
                com.dortetro.commons.mom.converter.impl.jodatime.StringToXMLGregorianCalendarTypeConverter.isoDateTime(),
                "2001-09-09T01:46:40Z");
        // 2001-09-09T01:46:40Z is 1000000000000 milliseconds after the epoch, the same instant as
        // in the Date test.
        assertEquals(new Date(1000000000000L), birth.toGregorianCalendar().getTime());
        birth = birth(com.dortetro.commons.mom.converter.impl.jodatime.StringToXMLGregorianCalendarTypeConverter
                .from(DateTimeFormat.forPattern("dd/MM/yyyy")), "03/02/2001");
        assertEquals(Arrays.asList(2001, 2, 3), Arrays.asList(birth.getYear(), birth.getMonth(), birth.getDay()));
    }

    @Test
    public void interceptorSeesEveryCallAndMayProceed() {
        final List<Object> unmapped = new ArrayList<Object>();
        MapObjectMapper mapper = builder().withInterceptor(new MapObjectMapperInterceptor() {
            public Object map(Object value, Applicable<Object, Object> proceed) {
                return value instanceof String ? ((String) value).toUpperCase() : proceed.apply(value);
            }

            public Object unmap(Object value, Class<?> type, Applicable2<Object, Class<?>, Object> proceed) {
                return type == int.class ? 7 : proceed.apply(value, type);
            }

            public Object unamp(Object map, Applicable<Object, Object> proceed) {
                unmapped.add(map);
                return proceed.apply(map);
            }
        }).build();
        Person ann = person("ann", 40);
        ann.setPartner(person("bob", 41));

        Map<?, ?> map = (Map<?, ?>) mapper.map(ann);
        Person back = (Person) mapper.unmap(map);

        // The partner's name is upper-cased, which shows that nested properties also pass through
        // the interceptor's map.
        assertEquals("BOB", ((Map<?, ?>) map.get("partner")).get("name"));
        // Only the top-level map is recorded, so nested maps do not reach unamp.
        assertEquals(Arrays.asList(map), unmapped);
        assertEquals(7, back.getAge());
        // The partner's age is 7 too, so nested unmapping by type is intercepted as well.
        assertEquals(7, back.getPartner().getAge());
        assertEquals("BOB", back.getPartner().getName());
    }

    @Test
    public void callersStylesAndPropertyModelAreUsed() {
        Person ann = person("ann", 40);
        List<MapObjectMapper> mappers = Arrays.asList(builder().withNamingStyle(PREFIXED).build(), builder()
                .withPropertyModel(new SimplePropertyModel(BeanStyle.STYLE, PREFIXED)).build());
        for (MapObjectMapper mapper : mappers) {
            Map<?, ?> map = (Map<?, ?>) mapper.map(ann);
            assertEquals("ann", map.get("p_name"));
            assertEquals("ann", ((Person) mapper.unmap(map)).getName());
        }

        // The setter style sends the key nick to setName. It is used both for the property type
        // and for the write.
        MapObjectMapper nicknamed = builder().withSetterStyle(new SetterStyle() {
            public Method getSetter(Class<?> clazz, String propertyName) {
                return BeanStyle.STYLE.getSetter(clazz, propertyName.equals("nick") ? "name" : propertyName);
            }
        }).build();
        assertEquals("ann", ((Person) nicknamed.unmap(map("class", "Person", "nick", "ann"))).getName());
    }
}
