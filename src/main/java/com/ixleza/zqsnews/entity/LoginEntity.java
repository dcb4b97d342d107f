package com.ixleza.zqsnews.entity;

/**
 * Response of accountLogin: {"code":"0","message":"","result":{"success":"true","sessionId":"..."}}.
 * code comes from NewsBaseEntity, so MyCallback can read it like every other envelope.
 */
public class LoginEntity extends NewsBaseEntity {

    private String message;
    private ResultBean result;

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * success is compared with the string "true"; sessionId is stored for the next requests.
     */
    public static class ResultBean {
        private String success;
        private String sessionId;

        public String getSuccess() {
            return success;
        }

        public String getSessionId() {
            return sessionId;
        }
    }
}
