package com.tencent.wework.foundation.logic;

/** Hands out the current profile's services; each area adds the getter of its own service. */
public class ServiceManager {

    private ConversationService conversationService;
    private MailService mailService;

    public synchronized ConversationService GetConversationService() {
        if (conversationService == null) {
            conversationService = new ConversationService();
        }
        return conversationService;
    }

    public synchronized MailService GetMailService() {
        if (mailService == null) {
            mailService = new MailService();
        }
        return mailService;
    }
}
