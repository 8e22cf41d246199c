// Stand-in for the outside JSON library (a renamed Gson): a type captured by an anonymous subclass,
// e.g. new TypeToken<List<X>>() {}.getType(), read from the generic superclass.
package copy.google.json.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
