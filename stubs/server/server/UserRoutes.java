/*
 * The API server stand-in's user paths.
 */
package server;

public class UserRoutes {
    static void register(final ApiServer s) {
        // 推送设备号: stored on the signed-in user
        s.route("/UploadDeviceToken", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                c.me().addProperty("devicetoken", c.param("devicetoken"));
                return "";
            }
        });
    }
}
