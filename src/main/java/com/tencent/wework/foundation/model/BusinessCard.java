package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.model.pb.WwBusinesscard;
import com.tencent.wework.foundation.observer.IBusinessCardObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A business card the user keeps: its content (fields, image) and how it is shared; its observers
 * hear each change.
 */
public class BusinessCard {

    private WwBusinesscard.BusinessCard info;
    private WwBusinesscard.SharedBusinessCard sharedInfo;
    private final List<IBusinessCardObserver> observers = new CopyOnWriteArrayList<>();

    public BusinessCard(WwBusinesscard.BusinessCard info, WwBusinesscard.SharedBusinessCard sharedInfo) {
        this.info = info == null ? new WwBusinesscard.BusinessCard() : info;
        this.sharedInfo = sharedInfo;
    }

    public WwBusinesscard.BusinessCard requestBusinessCardInfo() {
        return info;
    }

    /** How the card is shared; null for a card that is not. */
    public WwBusinesscard.SharedBusinessCard requestSharedBusinessCardInfo() {
        return sharedInfo;
    }

    /** The card's fields of the type, in order. */
    public List<WwBusinesscard.FieldInfo> getFieldList(int type) {
        List<WwBusinesscard.FieldInfo> fields = new ArrayList<>();
        for (WwBusinesscard.FieldInfo field : info.fieldList == null ? new WwBusinesscard.FieldInfo[0] : info.fieldList) {
            if (field != null && field.type == type) {
                fields.add(field);
            }
        }
        return fields;
    }

    public void AddObserver(IBusinessCardObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void RemoveObserver(IBusinessCardObserver observer) {
        observers.remove(observer);
    }

    /** Takes the card's new content and sharing, and tells the observers. */
    public void update(WwBusinesscard.BusinessCard info, WwBusinesscard.SharedBusinessCard sharedInfo) {
        this.info = info == null ? new WwBusinesscard.BusinessCard() : info;
        this.sharedInfo = sharedInfo;
        for (IBusinessCardObserver observer : observers) {
            observer.OnUpdate(this);
        }
    }
}
