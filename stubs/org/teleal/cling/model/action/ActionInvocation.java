// Stand-in for Cling 1.x (org.teleal.cling.model.action): ActionInvocation.
// One call of a named action on a service: its input arguments and, once answered, its outputs.
package org.teleal.cling.model.action;

import org.teleal.cling.model.meta.Action;
import org.teleal.cling.model.meta.Service;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActionInvocation {

    private final Service service;
    private final String actionName;
    private final Map<String, Object> input = new HashMap<>();
    private final Map<String, Object> output = new HashMap<>();

    public ActionInvocation(Service service, String actionName) {
        this.service = service;
        this.actionName = actionName;
    }

    public ActionInvocation(Action action) {
        this(action.getService(), action.getName());
    }

    public Service getService() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    public void setInput(String argumentName, Object value) {
        input.put(argumentName, value);
    }

    public Object getOutput(String argumentName) {
        return output.get(argumentName);
    }

    /** The answered output arguments by name. */
    public Map<String, ActionArgumentValue> getOutputMap() {
        Map<String, ActionArgumentValue> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : output.entrySet()) {
            map.put(e.getKey(), new ActionArgumentValue(e.getKey(), e.getValue()));
        }
        return map;
    }
}
