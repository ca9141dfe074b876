package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType

/**
 * A model that parcels its constructor's fields in order, the way ModelCreator reads them back: a String as is, an
 * Int or Boolean as an int, a nullable number, Boolean or model behind a 0/1 flag, a list of models behind a flag and
 * its count, a list of strings with its own length.
 */
abstract class ParcelModel : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = fields(javaClass).forEach { write(dest, it, it.get(this)) }

    /** The CREATOR of a model ModelCreator does not build: reads the fields back the same way, into its constructor. */
    class Creator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): T {
            val fields = fields(type)
            return type.declaredConstructors.first { it.parameterCount == fields.size }.newInstance(*fields.map { read(source, it) }.toTypedArray()) as T
        }

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int) = java.lang.reflect.Array.newInstance(type, size) as Array<T>
    }

    companion object {
        private fun fields(type: Class<*>) = type.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }

        private fun element(field: Field) = (field.genericType as ParameterizedType).actualTypeArguments[0] as Class<*>

        private fun write(dest: Parcel, field: Field, value: Any?) {
            when {
                field.type == String::class.java -> dest.writeString(value as String?)
                field.type == Int::class.javaPrimitiveType -> dest.writeInt(value as Int)
                field.type == Boolean::class.javaPrimitiveType -> dest.writeInt(if (value as Boolean) 1 else 0)
                List::class.java.isAssignableFrom(field.type) && element(field) == String::class.java -> dest.writeStringList(value as List<String>?)
                value == null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    when (value) {
                        is Int -> dest.writeInt(value)
                        is Long -> dest.writeLong(value)
                        is Double -> dest.writeDouble(value)
                        is Boolean -> dest.writeInt(if (value) 1 else 0)
                        is List<*> -> dest.writeInt(value.size).also { value.forEach { (it as Parcelable).writeToParcel(dest, 0) } }
                        else -> (value as Parcelable).writeToParcel(dest, 0)
                    }
                }
            }
        }

        private fun creator(type: Class<*>) = type.getField("CREATOR").get(null) as Parcelable.Creator<*>

        private fun read(source: Parcel, field: Field): Any? = when {
            field.type == String::class.java -> source.readString()
            field.type == Int::class.javaPrimitiveType -> source.readInt()
            field.type == Boolean::class.javaPrimitiveType -> source.readInt() != 0
            List::class.java.isAssignableFrom(field.type) && element(field) == String::class.java -> source.createStringArrayList()
            source.readInt() == 0 -> null
            field.type == Int::class.javaObjectType -> source.readInt()
            field.type == Long::class.javaObjectType -> source.readLong()
            field.type == Double::class.javaObjectType -> source.readDouble()
            field.type == Boolean::class.javaObjectType -> source.readInt() != 0
            List::class.java.isAssignableFrom(field.type) -> ArrayList<Any?>().apply { repeat(source.readInt()) { add(creator(element(field)).createFromParcel(source)) } }
            else -> creator(field.type).createFromParcel(source)
        }
    }
}
