/*
 * A hook that ApiManager applies to each request it builds, to add shared parameters.
 */
package com.app.api;

import com.lzy.okgo.request.BaseRequest;

public interface ApiConfigeInterface {

    public void configCommonParams(BaseRequest r);

}
