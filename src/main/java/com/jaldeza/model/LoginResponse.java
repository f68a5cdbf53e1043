/*
 * Data model for a login screen response and the user details around it. The outer class carries
 * one screen record whose DataContent is raw text, while the nested DataContent, SignUpTypes and
 * RoleTypes types model its structure. Each RoleTypes holds a form made of stages, fields and
 * conditions. Separate types hold social login profiles, a user record and a status result. All
 * nested types are non-static inner classes, so each needs an enclosing instance, down a chain
 * such as formJson.new Stages().
 */
package com.jaldeza.model;

import java.util.List;

public class    LoginResponse {

        public String ScreenId;
        public String CreatedOn;
        public String ModifiedOn;
        public String TemplateId;
        /**
         * Raw content text. In expressions inside LoginResponse, the simple name DataContent means
         * this field, so name the nested type as LoginResponse.DataContent.
         */
        public String DataContent;
        public boolean IsPasswordProtected;
        public String Password;
        public String Name;
        /**
         * DataId is an int and reads 0 when unset, unlike the String ScreenId.
         */
        public int DataId;


    public class DataContent{
        public String Title;
        public String TemplateId;
        public String Id;
        public String AppName;
        public List<SignUpTypes> SignUpTypes;
        public List<RoleTypes> RoleTypes;
    }

    public class SignUpTypes{
        public String SignupCode;
        public int SignupTypeId;
        /**
         * Default is a String, not a boolean, so it is compared as text and is null when unset.
         */
        public String Default;
        public String Alias;
    }


   public class RoleTypes{
        public int Id;
        public int RoleId;
        public String Name;
        public int Position;
        public String TermsOfServiceURL;
        public String PrivacyPolicyURL;
        public boolean IsRoleVisible;
        /**
         * Form definition. Reaching a condition means walking
         * FormJSON.Stages[].Fields[].Conditions[], and any of those lists may be null.
         */
        public FormJSON FormJSON;

         public class FormJSON {

             public String FormID;
             public String ServiceURL;
             public List<Stages> Stages;

             public class Stages {

                 public String Id;
                 public String Action;
                 public String Button;
                 public List<Fields> Fields;
                 public class Fields{

                     public String Id;
                     public String Type;
                     public String Label;
                     public String Value;
                     public String Target;
                     public String Hint;
                     public String PlaceholderMsg;
                     public String FormKey;
                     public String Action;
                     public List<Conditions> Conditions;

                     public class Conditions {

                         public String type;
                         /**
                          * displayFormat is a list of strings, while type, msg and data are single
                          * Strings.
                          */
                         public List<String> displayFormat;
                         public String msg;
                         public String data;
                     }
                 }
             }
         }
    }


    public class GoogleUserLoginDetail{

        public String gender;
        public String id;
        /**
         * The fields name and image use lower-case nested types of the same names; in expressions
         * inside GoogleUserLoginDetail, each simple name refers to the field.
         */
        public name name;
        public image image;
        public boolean isPlusUser;


        public class name{

            public String familyName;
            public String givenName;
        }

        public class image {
            public String url;
        }


    }



    public class FacebookUserLoginDetail{


        /**
         * These fields keep snake_case spellings such as first_name, unlike the other classes in
         * this file.
         */
        public String first_name;
        public String last_name;
        public String birthday;
        public String gender;
        public String email;
        public String name;
        public String id;
    }

    /**
     * Every field, including RoleId, BirthYear and ImageRawData, is a String, so numeric use needs
     * parsing.
     */
    public class UserLoginDetail{

        public String RoleId;
        public String MobileNo;
        public String Password;
        public String ID;
        public String SocialID;
        public String Email;
        public String LName;
        public String FName;
        public String UserID;
        public String TeacherID;
        public String Gender;
        public String BirthYear;
        public String StudentID;
        public String ImageURL;
        public String ImageRawData;
    }


    public class ValidateLogin{

        public String statusCode;
        public String statusCodeDescription;
        public String familyName;
        public String userID;
    }

}
