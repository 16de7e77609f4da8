/*
 * Routes events raised in native Rust code to a Kotlin Observer. Each nested object fills one slot
 * of the callback vtable: it finds the Kotlin observer stored under the incoming handle, converts
 * any raw argument with an FfiConverter, and runs the observer method through
 * uniffiTraitInterfaceCall, passing the call status so the outcome can be reported back to the
 * native caller. The vtable gathers the nine event entries and the free entry, and register passes
 * it to the native library, which must happen before native code can reach any of these entries.
 * uniffiFree ends a handle's life by dropping its map entry.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

// Callback Interface implementations for interface Observer

object uniffiCallbackInterfaceObserver {
    /**
     * Takes no event arguments, and uniffiOutReturn goes unused because the observer method
     * returns Unit.
     */
    internal object onComplete: UniffiCallbackInterfaceObserverMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The handle is the key under which FfiConverterTypeObserver's handleMap holds the
            // Kotlin observer, so the native side only ever holds this number, never the object.
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            // Wrapping the call in a lambda lets uniffiTraitInterfaceCall decide how to run it and
            // how to record its result or failure in uniffiCallStatus.
            val makeCall = { ->
                uniffiObj.onComplete(
                )
            }
            // Nothing is written back through uniffiOutReturn, so the Unit result is discarded.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    /**
     * The frame number arrives as a raw Float and is lifted before being handed to the observer.
     */
    internal object onFrame: UniffiCallbackInterfaceObserverMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `frameNo`: Float,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            // FfiConverterFloat.lift turns the raw native float into the Kotlin value the observer
            // method takes.
            val makeCall = { ->
                uniffiObj.onFrame(
                    FfiConverterFloat.lift(frameNo),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    internal object onLoad: UniffiCallbackInterfaceObserverMethod2 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onLoad(
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    internal object onLoadError: UniffiCallbackInterfaceObserverMethod3 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onLoadError(
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    /**
     * The count travels across the boundary in a signed Int slot, because JNA has no unsigned
     * types.
     */
    internal object onLoop: UniffiCallbackInterfaceObserverMethod4 {
        override fun callback(
            `uniffiHandle`: Long,
            `loopCount`: Int,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            // FfiConverterUInt.lift reads the Int's bits as unsigned, so a raw -1 reaches the
            // observer as 4294967295 rather than as a negative count.
            val makeCall = { ->
                uniffiObj.onLoop(
                    FfiConverterUInt.lift(loopCount),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    internal object onPause: UniffiCallbackInterfaceObserverMethod5 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onPause(
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    internal object onPlay: UniffiCallbackInterfaceObserverMethod6 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onPlay(
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    /**
     * Follows the same path as onFrame: the Float frame number is lifted, then passed to onRender.
     */
    internal object onRender: UniffiCallbackInterfaceObserverMethod7 {
        override fun callback(
            `uniffiHandle`: Long,
            `frameNo`: Float,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onRender(
                    FfiConverterFloat.lift(frameNo),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    internal object onStop: UniffiCallbackInterfaceObserverMethod8 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onStop(
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(
                uniffiCallStatus,
                makeCall,
                writeReturn,
            )
        }
    }

    /**
     * Unlike the event entries, this one runs no observer method and reports no call status.
     */
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // After removal the map no longer keeps this observer reachable, so the handle must
            // not be used for further callbacks.
            FfiConverterTypeObserver.handleMap.remove(handle)
        }
    }

    /**
     * The entry order must match the field order of UniffiVTableCallbackInterfaceObserver, since
     * native code picks each callback by its slot, and the Method0 to Method8 numbering follows
     * this same order. Keeping the structure in a property keeps it and its callback objects
     * referenced for as long as this object lives.
     */
    internal var vtable = UniffiVTableCallbackInterfaceObserver.UniffiByValue(
        onComplete,
        onFrame,
        onLoad,
        onLoadError,
        onLoop,
        onPause,
        onPlay,
        onRender,
        onStop,
        uniffiFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // Call this once the library is loaded and before native code raises any Observer event,
        // because until then the native side has no vtable to call through.
        lib.uniffi_welverio_player_fn_init_callback_vtable_observer(vtable)
    }
}
