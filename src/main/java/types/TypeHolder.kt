package types

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** Gson type tokens of parameterized types, e.g. of(List::class.java, String::class.java). */
object TypeHolder {
    fun of(rawType: Type, vararg typeArguments: Type): TypeToken<*> =
        TypeToken.getParameterized(rawType, *typeArguments)
}
