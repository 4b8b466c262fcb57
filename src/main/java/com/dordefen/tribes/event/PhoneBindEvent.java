/*
 * Carries a phone string in a public field; BindingPhoneFragment posts it on the default EventBus.
 */
package com.dordefen.tribes.event;

public class PhoneBindEvent {
    public String phone;

    public PhoneBindEvent(String phone) {
        this.phone = phone;
    }
}
