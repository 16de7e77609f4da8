// Retrofit's internal type helpers (its Utils and KotlinExtensions), decompiled into
// app/network/ActivityUtils.kt; nothing in the app calls them (the app uses the Retrofit library).
// They wait here, out of ActivityUtils.kt, until they are needed.
package app.network

import app.di.TextHelper
import app.util.ParameterDescriber
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.NoSuchElementException
import java.util.Objects
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import app.network.Callback
import retrofit2.HttpException
import retrofit2.Response

val Type.typeName: String
    get() = if (this is Class<*>) name else toString()

/**
 * Returns false for List<String>, and true for List<T> or List<? extends Number>. A null or
 * unknown Type throws.
 */
fun Type?.hasUnresolvableType(): Boolean {
    when (this) {
        is Class<*> -> return false
        is ParameterizedType -> {
            return getActualTypeArguments().any { it.hasUnresolvableType() }
        }
        is GenericArrayType -> return genericComponentType.hasUnresolvableType()
        is TypeVariable<*> -> return true
        is WildcardType -> return true
    }
    throw IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <$this> is of type ${this?.javaClass?.name ?: "null"}")
}

fun Array<Annotation>.isAnnotationPresent(cls: Class<*>): Boolean {
    return any { cls.isInstance(it) }
}

fun Type.checkNotPrimitive() {
    if (this is Class<*> && isPrimitive) throw IllegalArgumentException()
}

/**
 * Type arguments are compared with equals, and a Class only equals the identical Class.
 */
fun Type.equalTypes(other: Type): Boolean {
    if (this === other) return true

    return when (this) {
        is Class<*> -> this == other
        is ParameterizedType -> {
            if (other !is ParameterizedType) return false
            ownerType == other.ownerType && rawType == other.rawType &&
                    actualTypeArguments.contentEquals(other.actualTypeArguments)
        }
        is GenericArrayType -> {
            if (other !is GenericArrayType) return false
            genericComponentType.equalTypes(other.genericComponentType)
        }
        is WildcardType -> {
            if (other !is WildcardType) return false
            upperBounds.contentEquals(other.upperBounds) && lowerBounds.contentEquals(other.lowerBounds)
        }

        is TypeVariable<*> -> {
            if (other !is TypeVariable<*>) return false
            genericDeclaration === other.genericDeclaration && name == other.name
        }

        else -> {
            false
        }
    }
}

/**
 * A type variable maps to Object and a wildcard maps to its first upper bound. For example,
 * List<String>[] gives List[].class.
 */
fun Type.rawType(): Class<*> {
    Objects.requireNonNull(this, "type == null")
    return when (this) {
        is Class<*> -> this
        is ParameterizedType -> {
            val rawType = this.rawType

            if (rawType !is Class<*>) throw IllegalArgumentException()

            return rawType
        }
        is GenericArrayType -> {
            return java.lang.reflect.Array.newInstance(this.genericComponentType.rawType(), 0).javaClass
        }
        is TypeVariable<*> -> {
            Any::class.java
        }
        is WildcardType -> this.upperBounds.get(0).rawType()
        else -> {
            throw IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <$this> is of type ${javaClass.name}")
        }
    }
}

/**
 * For Map<String, ? extends Foo>, index 1 gives Foo. An out-of-range index throws.
 */
fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
    val types = type.actualTypeArguments
    require(index in types.indices) { "Index $index not in range [0,${types.size}) for $type" }

    val paramType = types[index]
    return if (paramType is WildcardType) {
        paramType.upperBounds[0]
    } else {
        paramType
    }
}

var enabled = true
val EMPTY_TYPE_ARRAY = arrayOf<Type>()


fun Type.isUnit(): Boolean {
    return when {
        // While enabled is false, no type counts as Unit.
        !enabled -> false
        this === Unit::class.java -> true
        else -> false
    }
}

/**
 * Non-Map raw types throw. For example, HashMap<String, Integer> yields Map<String, Integer>.
 */
fun Type.getMapKeyAndValueTypes(rawType: Class<*>): Type {
    if (!Map::class.java.isAssignableFrom(rawType)) {
        throw IllegalArgumentException()
    }
    val mapType: Type = this.getSupertype(rawType, Map::class.java)
    return resolve(this, rawType, mapType)
}

/**
 * Interfaces are searched before the superclass chain. If toResolve is never found, the bare
 * toResolve class is returned.
 */
fun Type.getSupertype(rawType: Class<*>, toResolve: Class<*>): Type {
    if (toResolve == rawType) {
        return this
    } else {
        if (toResolve.isInterface) {
            var interfaces = rawType.interfaces
            var i = 0
            var t = interfaces.size
            while (i < t) {
                if (interfaces[i] == toResolve) {
                    // interfaces and genericInterfaces use the same order, so index i names the
                    // same interface in both.
                    return rawType.genericInterfaces[i]
                }
                if (toResolve.isAssignableFrom(interfaces[i])) {
                    return rawType.genericInterfaces[i].getSupertype(
                        interfaces[i],
                        toResolve
                    )
                }
                i++
            }
        }
        var rawType = rawType
        if (!rawType.isInterface) {
            while (rawType != Any::class.java) {
                val rawSupertype: Class<*> = rawType.getSuperclass()!!
                if (rawSupertype == toResolve) {
                    return rawType.getGenericSuperclass()
                }
                if (toResolve.isAssignableFrom(rawSupertype)) {
                    return rawType.getGenericSuperclass().getSupertype(rawSupertype, toResolve)
                }
                rawType = rawSupertype
            }
        }
        return toResolve
    }
}

/**
 * Only these fatal errors are rethrown; anything else returns normally for the caller to handle.
 */
fun rethrowFatal(t: Throwable) {
    when (t) {
        is ThreadDeath -> {
            throw t
        }
        is VirtualMachineError -> {
            throw t
        }
        is LinkageError -> {
            throw t
        }
    }
}

fun parameterError(
    method: Method,
    p: Int,
    message: String,
    vararg args: Any?
): IllegalArgumentException {
    return methodError(method, null, TextHelper.concat(message, " (", ParameterDescriber.describe(method, p), ")"), *args)
}

fun parameterErrorWithCause(
    method: Method,
    cause: Exception?,
    p: Int,
    message: String,
    vararg args: Any?
): IllegalArgumentException {
    return methodError(method, cause, TextHelper.concat(message, " (", ParameterDescriber.describe(method, p), ")"), *args)
}

fun methodError(
    method: Method,
    cause: Exception?,
    message: String,
    vararg args: Any?
): IllegalArgumentException {

    // message is a format string, so a literal percent sign must be written as %%.
    val formatMessage = String.format(message, *args)
    return IllegalArgumentException("${formatMessage}\n    for method ${method.declaringClass.simpleName}.${method.name}", cause)
}


// Replaces type variables in toResolve with the type arguments known from context.
fun resolve(context: Type, contextRawType: Class<*>, toResolve: Type): Type {
    // The loop only repeats when a type variable resolves to another type variable, and it stops
    // once resolution returns the same variable.
    var toResolve = toResolve
    while (true) {
        if (toResolve is TypeVariable<*>) {
            val typeVariable: TypeVariable<*> = toResolve
            toResolve = typeVariable.resolve(context, contextRawType)
            if (toResolve === typeVariable) {
                return toResolve
            }
        } else if (toResolve is Class<*> && toResolve.isArray()) {
            val original = toResolve as Class<*>
            val componentType: Type = original.getComponentType()!!
            val newComponentType: Type =
                resolve(context, contextRawType, componentType)
            return if (componentType === newComponentType) {
                original
            } else GenericArrayTypeImpl(newComponentType)
        } else if (toResolve is GenericArrayType) {
            val original = toResolve as GenericArrayType
            val componentType: Type = original.getGenericComponentType()!!
            val newComponentType: Type =
                resolve(context, contextRawType, componentType)
            return if (componentType === newComponentType) {
                original
            } else GenericArrayTypeImpl(newComponentType)
        } else if (toResolve is ParameterizedType) {
            val original = toResolve as ParameterizedType
            val ownerType: Type? = original.getOwnerType()
            // A missing owner type stays missing.
            val newOwnerType: Type? =
                if (ownerType == null) null else resolve(context, contextRawType, ownerType)
            var changed = (newOwnerType !== ownerType)
            var args: Array<Type> = original.getActualTypeArguments()
            var t = 0
            val length: Int = args.size
            while (t < length) {
                val resolvedTypeArgument: Type =
                    resolve(context, contextRawType, args[t])
                if (resolvedTypeArgument !== args[t]) {
                    // The args array is cloned only on the first change, so an unchanged type
                    // returns the original instance and the === checks in callers see no change.
                    if (!changed) {
                        args = args.clone()
                        changed = true
                    }
                    args[t] = resolvedTypeArgument
                }
                t++
            }
            return if (changed) ParameterizedTypeImpl(
                newOwnerType, original.getRawType(), args
            ) else original
        } else if (toResolve is WildcardType) {
            val original = toResolve as WildcardType
            val originalLowerBound: Array<Type?> = original.getLowerBounds()!!
            val originalUpperBound: Array<Type?> = original.getUpperBounds()!!
            // A lower bound wins: `? super T` becomes `? super X` with an Object upper bound, and
            // otherwise the single upper bound is resolved.
            if (originalLowerBound.size == 1) {
                val lowerBound: Type =
                    resolve(context, contextRawType, originalLowerBound[0]!!)
                if (lowerBound !== originalLowerBound[0]!!) {
                    return WildcardTypeImpl(arrayOf<Type>(Any::class.java), arrayOf(lowerBound))
                }
            } else if (originalUpperBound.size == 1) {
                val upperBound: Type =
                    resolve(context, contextRawType, originalUpperBound[0]!!)
                if (upperBound !== originalUpperBound[0]!!) {
                    return WildcardTypeImpl(arrayOf(upperBound), EMPTY_TYPE_ARRAY)
                }
            }
            return original
        } else {
            return toResolve
        }
    }
}

fun TypeVariable<*>.resolve(context: Type, contextRawType: Class<*>): Type {
    val declaredByRaw: Class<*>? = genericDeclaration as? Class<*>
    if (declaredByRaw != null) {
        val declaredBy: Type = context.getSupertype(contextRawType, declaredByRaw)
        // If the declaring class is seen raw, there are no type arguments, so the variable stays
        // unresolved.
        if (declaredBy is ParameterizedType) {
            val index: Int = declaredByRaw.typeParameters.indexOfFirst { this == it }
            if (index < 0) throw NoSuchElementException()
            return declaredBy.getActualTypeArguments()!![index]
        }
    }
    return this
}

/**
 * The cancel handler is registered before enqueue so that cancelling the coroutine cancels the
 * HTTP call even while it is in flight.
 */
suspend fun <T : Any> Call<T>.awaitCallback(): T = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(continuation.asCallback())
}

private fun <T : Any> CancellableContinuation<T>.asCallback(): Callback<T> = ContinuationCallback(this)

private class ContinuationCallback<T : Any>(
    private val continuation: CancellableContinuation<T>
) : Callback<T> {

    // Non-2xx codes resume with HttpException, and a 2xx with a null body resumes with NullPointerException.
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) continuation.resume(body) else continuation.resumeWithException(NullPointerException("Response body was null"))
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<T>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }
}

// Suspends and rethrows this throwable after a round trip through the default dispatcher.
suspend fun Throwable.awaitThrowable(): Nothing {
    // Returning COROUTINE_SUSPENDED means the caller only sees the exception once the dispatched
    // block resumes it.
    suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
        Dispatchers.Default.dispatch(continuation.context) {
            continuation.intercepted().resumeWithException(this@awaitThrowable)
        }
        COROUTINE_SUSPENDED
    }
}
