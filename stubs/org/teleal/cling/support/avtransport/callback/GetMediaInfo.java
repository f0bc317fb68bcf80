// Stand-in for Cling 1.x (org.teleal.cling.support.avtransport.callback): GetMediaInfo.
// The AVTransport GetMediaInfo action; the answer goes to received.
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.MediaInfo;

public abstract class GetMediaInfo extends ActionCallback {

    public GetMediaInfo(Service service) {
        super(new ActionInvocation(service, "GetMediaInfo"));
        getActionInvocation().setInput("InstanceID", 0L);
    }

    @Override
    public void success(ActionInvocation invocation) {
        // Reads six outputs only; Cling's MediaInfo also takes NrTracks, PlayMedium and
        // RecordMedium.
        received(invocation, new MediaInfo(
                (String) invocation.getOutput("CurrentURI"),
                (String) invocation.getOutput("CurrentURIMetaData"),
                (String) invocation.getOutput("NextURI"),
                (String) invocation.getOutput("NextURIMetaData"),
                (String) invocation.getOutput("WriteStatus"),
                (String) invocation.getOutput("MediaDuration")));
    }

    public abstract void received(ActionInvocation invocation, MediaInfo mediaInfo);
}
