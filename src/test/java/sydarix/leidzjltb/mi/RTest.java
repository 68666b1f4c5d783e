/*
 * Reads every nested class of R by reflection and checks that each field is a public static final
 * int id. Each id must have a top byte of 0x7f and a type byte shared within its class but unique
 * across classes, and no id may repeat anywhere in R.
 */
package sydarix.leidzjltb.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RTest {

    @Test
    public void idsFollowTheResourceIdRule() throws IllegalAccessException {
        // Masking the field's modifiers with this sum keeps only these three bits, so extra
        // modifiers such as transient don't fail the check.
        int constant = Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;
        Map<Integer, String> typeOwners = new HashMap<>();
        Map<Integer, String> idOwners = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name + " is a public static final int", constant, field.getModifiers() & constant);
                assertEquals(name + " is a public static final int", int.class, field.getType());
                int id = field.getInt(null);
                assertEquals(name + " has package byte 0x7f", 0x7f, id >>> 24);
                // Takes bits 16 to 23; for 0x7f020003 this gives 0x02.
                int fieldType = (id >>> 16) & 0xff;
                // The first field of a class fixes its type byte, so a class with no fields claims
                // none.
                if (typeByte == null) {
                    typeByte = fieldType;
                    String other = typeOwners.put(typeByte, type.getSimpleName());
                    assertNull(type.getSimpleName() + " shares its type byte with " + other, other);
                }
                assertEquals(name + " has its class's type byte", (int) typeByte, fieldType);
                String twin = idOwners.put(id, name);
                assertNull(name + " repeats the id of " + twin, twin);
            }
        }
        // At least two nested classes must have claimed a type byte, so an empty R fails.
        assertTrue("R holds its resource types", typeOwners.size() > 1);
    }
}
