/*
 * Plain data holders for a JSON payload nested as Root, then d, then a list of results. Each
 * result carries region, department and office ids with their descriptions, longitude and latitude
 * stored as strings, and a __metadata block with id, uri and type. The classes are non-static
 * inner classes, so creating one with new needs an enclosing JsonMaps instance.
 */
package com.sec.alkahraba1.ab.utils;

import java.util.List;

public class JsonMaps {
    /**
     * The top-level object. Its only content is the d block.
     */
    public class Root {
        private D d;

        public void setD(D d){
            this.d=d;
        }

        public D getD(){
            return this.d;
        }
    }

    public class D {
        /**
         * The results list is stored and returned as it is, and stays null if it is never set.
         */
        private List<JsonMapsResults> results;

        public void setResults(List<JsonMapsResults> results){
            this.results=results;
        }

        public List<JsonMapsResults> getResults(){
            return this.results;
        }
    }

    /**
     * One record from the results list. Every value is a String, including the coordinates.
     */
    public class JsonMapsResults {
        private __metadata __metadata;
        private String RegionId;
        private String RegionDesc;
        private String DeptId;
        private String DeptDesc;
        private String OfficeId;
        private String OfficeDesc;
        private String Longitude;
        private String Latitude;

        public void set__metadata(__metadata __metadata){
            this.__metadata=__metadata;
        }

        public __metadata get__metadata(){
            return this.__metadata;
        }

        public void setRegionId(String RegionId){
            this.RegionId=RegionId;
        }

        public String getRegionId(){
            return this.RegionId;
        }

        public void setRegionDesc(String RegionDesc){
            this.RegionDesc=RegionDesc;
        }

        public String getRegionDesc(){
            return this.RegionDesc;
        }

        public void setDeptId(String DeptId){
            this.DeptId=DeptId;
        }

        public String getDeptId(){
            return this.DeptId;
        }

        public void setDeptDesc(String DeptDesc){
            this.DeptDesc=DeptDesc;
        }

        public String getDeptDesc(){
            return this.DeptDesc;
        }

        public void setOfficeId(String OfficeId){
            this.OfficeId=OfficeId;
        }

        public String getOfficeId(){
            return this.OfficeId;
        }

        public void setOfficeDesc(String OfficeDesc){
            this.OfficeDesc=OfficeDesc;
        }

        public String getOfficeDesc(){
            return this.OfficeDesc;
        }

        public void setLongitude(String Longitude){
            this.Longitude=Longitude;
        }

        public String getLongitude(){
            return this.Longitude;
        }

        public void setLatitude(String Latitude){
            this.Latitude=Latitude;
        }

        public String getLatitude(){
            return this.Latitude;
        }
        /**
         * Parses the string again on each call. "24.7136" gives 24.7136. A null latitude throws
         * NullPointerException, and non-numeric text throws NumberFormatException.
         */
        public Double getLatitudeDbl(){
            return Double.parseDouble(this.Latitude);
        }

        /**
         * Same parsing and the same exceptions as getLatitudeDbl, applied to the longitude.
         */
        public Double getLongitudeDbl(){
            return Double.parseDouble(this.Longitude);
        }
    }

    /**
     * Per-record metadata with id, uri and type, all kept as strings.
     */
    public class __metadata {
        private String id;
        private String uri;
        private String type;

        public void setId(String id){
            this.id=id;
        }

        public String getId(){
            return this.id;
        }

        public void setUri(String uri){
            this.uri=uri;
        }

        public String getUri(){
            return this.uri;
        }

        public void setType(String type){
            this.type=type;
        }

        public String getType(){
            return this.type;
        }
    }
}
