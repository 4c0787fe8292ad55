/*
 * Holds one shared instance of each network service, each created when the class is first
 * initialized, and hands them out through static getters. Services reach one another through these
 * getters, as OrderService does with the store service. Because the services keep state, such as
 * the fan stream's user-change flag, every caller shares that state.
 */
package com.daldalor.fan_engine.services;

public class NetworkManager {

    /**
     * Static fields are initialized in the order written, so a service constructor that calls back
     * into NetworkManager during class setup would see null for services declared after it.
     */
    private static final AccountService accountService = new AccountService();
    private static final EventService eventService = new EventService();
    private static final EntryService entryService = new EntryService();
    private static final MessagingService messagingService = new MessagingService();
    private static final OrderService orderService = new OrderService();
    private static final StoreService storeService = new StoreService();
    private static final StringsService stringsService = new StringsService();
    private static final TeamService teamService = new TeamService();
    private static final UserService userService = new UserService();
    private static final TriviaService triviaService = new TriviaService();
    private static final TicketingService ticketingService = new TicketingService();
    /**
     * Its constructor is package-private, so this field is the instance the rest of the app uses.
     */
    private static final FanStreamWSService fanStreamWSService = new FanStreamWSService();
    private static final RewardsCodeService rewardsCodeService = new RewardsCodeService();

    private static final FeedsService feedsService = new FeedsService();
    private static final AppVersionService appVersionService = new AppVersionService();
    private static final AppPageService appPageService = new AppPageService();
    private static final MarketingService marketingService = new MarketingService();
    private static final EnhancedArticlesService enhancedArticlesServcie = new EnhancedArticlesService();
    private static final AlertWSService alertWSService = new AlertWSService();

    /**
     * Each getter returns the same instance on every call and never creates a new one.
     */
    public static AlertWSService getAlertWSService() {
        return alertWSService;
    }

    public static AccountService getAccountService() {
        return accountService;
    }

    public static EventService getEventService() {
        return eventService;
    }

    public static EntryService getEntryService() {
        return entryService;
    }

    public static MessagingService getMessagingService() {
        return messagingService;
    }

    public static OrderService getOrderService() {
        return orderService;
    }

    public static StoreService getStoreService() {
        return storeService;
    }

    public static TeamService getTeamService() {
        return teamService;
    }

    public static UserService getUserService() {
        return userService;
    }

    public static TriviaService getTriviaService() {
        return triviaService;
    }

    public static TicketingService getTicketingService() {
        return ticketingService;
    }

    public static FanStreamWSService getFanStreamWSService() {
        return fanStreamWSService;
    }

    public static RewardsCodeService getRewardsCodeService() {
        return rewardsCodeService;
    }

    public static FeedsService getFeedsService() {
        return feedsService;
    }

    public static StringsService getStringsService() { return stringsService; }

    public static AppVersionService getAppVersionService() {
        return appVersionService;
    }

    public static AppPageService getAppPageService() { return appPageService; }

    public static MarketingService getMarketingService() {
        return marketingService;
    }

    /**
     * Callers must use this exact method name, which matches the field.
     */
    public static EnhancedArticlesService getEnhancedArticlesServcie() {
        return enhancedArticlesServcie;
    }
}
