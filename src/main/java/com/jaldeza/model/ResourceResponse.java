package com.jaldeza.model;

import java.util.List;

/**
 * Reply of the resource services: the resources changed since the last request and the server's
 * time. A single ResourceResponseResult is also the reply for one resource, with Data filled.
 */
public class ResourceResponse {

    public List<ResourceResponseResult> Resources;
    public String ServerResponseDateTime;

    public class ResourceResponseResult {
        public int ResourceId;
        public String Name;
        public String ResourceType;
        public String ResourceUrl;
        public int EnvironmentId;
        /**
         * The file's bytes as base64 text; empty when the list was asked without data.
         */
        public String Data;
        public String ModifiedOn;
        public boolean IsActive;
    }
}
