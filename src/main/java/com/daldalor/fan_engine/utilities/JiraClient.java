package com.daldalor.fan_engine.utilities;

/**
 * Issue reporting to Jira. Only the response type is used, carried by SystemEvent.IssueCreatedEvent;
 * nothing in the app creates issues.
 */
public class JiraClient {

    public static class JiraIssueResponse {
    }
}
