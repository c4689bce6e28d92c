package com.vexsoftware.votifier.model;

/**
 * Stand-in for Votifier's Vote: who voted, on which service (vote site), from which address, and when (as text).
 */
public class Vote {
    private String serviceName;
    private String username;
    private String address;
    private String timeStamp;

    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    /**
     * No getter for the time stamp in this stub, unlike Votifier's Vote, which has getTimeStamp.
     */
    public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }

    @Override
    public String toString() {
        return "Vote (from:" + serviceName + " username:" + username + " address:" + address + " timeStamp:" + timeStamp + ")";
    }
}
