// Stand-in for Cling 2 (org.fourthline.cling.support.avtransport.callback): GetMediaInfo.
// The AVTransport GetMediaInfo action; the answer goes to received.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.MediaInfo;

public abstract class GetMediaInfo extends ActionCallback {

    public GetMediaInfo(Service service) {
        super(new ActionInvocation(service, "GetMediaInfo"));
        getActionInvocation().setInput("InstanceID", 0L);
    }

    @Override
    public void success(ActionInvocation invocation) {
        // Only three outputs reach MediaInfo, while Cling builds it from the whole output map.
        received(invocation, new MediaInfo(
                (String) invocation.getOutput("CurrentURI"),
                (String) invocation.getOutput("CurrentURIMetaData"),
                (String) invocation.getOutput("MediaDuration")));
    }

    public abstract void received(ActionInvocation invocation, MediaInfo mediaInfo);
}
