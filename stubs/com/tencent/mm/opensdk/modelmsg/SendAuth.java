// Stand-in for the WeChat open SDK's SendAuth (com.tencent.mm.opensdk, not served): a login request
// to WeChat and its answer.
package com.tencent.mm.opensdk.modelmsg;

public final class SendAuth {

    private SendAuth() {
    }

    /** A login request: the scope asked for and a state that comes back in the answer. */
    public static class Req {
        public String scope;
        public String state;
    }

    /** WeChat's answer: errCode 0 and an auth code when the user agreed; the request's state. */
    public static class Resp {
        public static final int ERR_OK = 0;

        public int errCode;
        public String code;
        public String state;
    }
}
