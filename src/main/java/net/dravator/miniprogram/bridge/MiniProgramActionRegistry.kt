package net.dravator.miniprogram.bridge

import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.bridge.actions.MiniProgramAction
import java.util.concurrent.ConcurrentHashMap

/**
 * The central registry and dispatcher for mini program actions.
 *
 * It maintains a map of action names to their handler instances. When an action is requested from JavaScript,
 * this class looks up the handler and if found, delegates the execution. This decouples the [JsBridge]
 * from the concrete action implementations.
 */
object MiniProgramActionRegistry {

    // Thread-safe map of action names to their handlers.
    private val actionMap = ConcurrentHashMap<String, MiniProgramAction>()

    /**
     * Registers one or more [MiniProgramAction] instances with the dispatcher.
     * An action's name is used as the key.
     *
     * @param actions The action handlers to register.
     */
    fun register(vararg actions: MiniProgramAction) {
        for (action in actions) {
            // Registering a name that is already present replaces the earlier handler.
            actionMap[action.name] = action
        }
    }

    fun unregister(vararg actionNames: String) {
        for (actionName in actionNames) {
            // Names that are not registered are ignored.
            actionMap.remove(actionName)
        }
    }

    /**
     * Checks if an action with the given name is registered.
     *
     * @param actionName The name of the action to check.
     * @return True if the action is supported, false otherwise.
     */
    fun isActionSupported(actionName: String): Boolean {
        return actionMap.containsKey(actionName)
    }

    /**
     * Dispatches the action request to the appropriate handler.
     *
     * @param context The context to pass to the action's execute method.
     * @param actionName The name of the action to execute.
     * @param params The parameters for the action.
     * @param callback The callback to report the result to.
     */
    fun dispatch(context: Context, actionName: String, params: JsonElement?, callback: BridgeCallback) {
        val action = actionMap[actionName]

        if (action == null) {
            // Uses the default error code -1. The callback may ignore it if no callback name was
            // sent.
            callback.error("Action '$actionName' not found or not registered.")
            return
        }

        // Only exceptions thrown synchronously are caught here. Actions that finish asynchronously
        // must report their own failures through the callback. e.message may be null and then
        // shows as "null".
        try {
            action.execute(context, params, callback)
        } catch (e: Exception) {
            // Catch any synchronous exceptions during action execution.
            callback.error("Error executing action '$actionName': ${e.message}")
        }
    }
}
