/* Stand-in for the Umeng social SDK's SocializeEntity: the share record handed to
 * SnsPostListener.onComplete; it carries nothing here. */
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public String toString() {
        return "SocializeEntity[" + descriptor + "]";
    }
}
