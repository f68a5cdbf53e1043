package com.jaldeza.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.jaldeza.model.CalanderData;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Static helpers only, with no state kept between calls.
 */
public class UtilityManager {

    /**
     * Opens the device calendar's event editor prefilled from details, leaving the user to save
     * it. Every String field of details must be non-null: a null field throws inside the try, is
     * caught below, and no screen is shown. A field holding the text "null" in any case is treated
     * as absent.
     */
    public static void addToNativeCalendar(final CalanderData details, Context context) {
        Calendar beginTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        long startTimeMiliSeconds = 0, endTimeMiliSeconds = 0;
        try {

            // The result is used directly as epoch milliseconds for the event start.
            startTimeMiliSeconds = UtilityManager.convertOffset(details.Offset, details.StartTime);

            beginTime.setTimeInMillis(Long.valueOf(startTimeMiliSeconds));

            // EndTime is trimmed before the "null" test, so " NULL " also counts as absent and
            // falls back to the default.
            if (!details.EndTime.trim().equalsIgnoreCase("null")) {
                endTimeMiliSeconds = UtilityManager.convertOffset(details.Offset, details.EndTime);
                endTime.setTimeInMillis(Long.valueOf(endTimeMiliSeconds));
            } else {
                // No end time given: default to one hour after the start
                endTime.setTimeInMillis(beginTime.getTimeInMillis() + 1 * 60
                        * 60 * 1000);
            }

            // Each present field adds one "Label: value" line, in the order of the blocks below.
            // The empty string means no line exists yet, so the first line gets no leading "\n".
            // For example, RoomNumber "101" and Floor "2" give "Room Number: 101\nFloor: 2".
            String descritionValues = "";

            // A field is skipped when it is blank after trimming or is exactly "null". Unlike
            // EndTime, the "null" test here is not trimmed, so " null " is added as text.
            if (!details.RoomNumber.equalsIgnoreCase("null")
                    && !details.RoomNumber.trim().equalsIgnoreCase("")) {
                descritionValues = "Room Number: " + details.RoomNumber;
            }

            if (!details.RoomDescription.equalsIgnoreCase("null")
                    && !details.RoomDescription.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Room description: " + details.RoomDescription;
                } else {
                    descritionValues = "Room description: " + details.RoomDescription;
                }
            }

            if (!details.Floor.equalsIgnoreCase("null")
                    && !details.Floor.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Floor: "
                            + details.Floor;
                } else {
                    descritionValues = "Floor: " + details.Floor;
                }
            }

            if (!details.Comments.equalsIgnoreCase("null")
                    && !details.Comments.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Comments: "
                            + details.Comments;
                } else {
                    descritionValues = "Comments: " + details.Comments;
                }
            }

            if (!details.SessionCategory.equalsIgnoreCase("null")
                    && !details.SessionCategory.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Session category: " + details.SessionCategory;
                } else {
                    descritionValues = "Session category: "
                            + details.SessionCategory;
                }
            }

            if (!details.PresenterOrganization.equalsIgnoreCase("null")
                    && !details.PresenterOrganization.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Presenter Organization: "
                            + details.PresenterOrganization;
                } else {
                    descritionValues = "Presenter Organization: "
                            + details.PresenterOrganization;
                }
            }

            if (!details.Author.equalsIgnoreCase("null")
                    && !details.Author.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Author: "
                            + details.Author;
                } else {
                    descritionValues = "Author: " + details.Author;
                }
            }

            if (!details.Class.equalsIgnoreCase("null")
                    && !details.Class.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Class: "
                            + details.Class;
                } else {
                    descritionValues = "Class: " + details.Class;
                }
            }

            if (!details.SessionName.equalsIgnoreCase("null")
                    && !details.SessionName.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Session Name: " + details.SessionName;
                } else {
                    descritionValues = "Session Name: " + details.SessionName;
                }
            }

            if (!details.Type.equalsIgnoreCase("null") && !details.Type.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Type: "
                            + details.Type;
                } else {
                    descritionValues = "Type: " + details.Type;
                }
            }

            if (!details.Versus.equalsIgnoreCase("null")
                    && !details.Versus.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Versus: "
                            + details.Versus;
                } else {
                    descritionValues = "Versus: " + details.Versus;
                }
            }

            if (!details.Activity.equalsIgnoreCase("null")
                    && !details.Activity.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Activity: "
                            + details.Activity;
                } else {
                    descritionValues = "Activity: " + details.Activity;
                }
            }

            if (!details.Opponent.equalsIgnoreCase("null")
                    && !details.Opponent.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Oppponent: " + details.Opponent;
                } else {
                    descritionValues = "Oppponent: " + details.Opponent;
                }
            }

            if (!details.Leave.equalsIgnoreCase("null")
                    && !details.Leave.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Leave: "
                            + details.Leave;
                } else {
                    descritionValues = "Leave: " + details.Leave;
                }
            }

            if (!details.Return.equalsIgnoreCase("null")
                    && !details.Return.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Return: "
                            + details.Return;
                } else {
                    descritionValues = "Return: " + details.Return;
                }
            }

            if (!details.SessionId.equalsIgnoreCase("null")
                    && !details.SessionId.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Session Id: " + details.SessionId;
                } else {
                    descritionValues = "Session Id: " + details.SessionId;
                }
            }

            if (!details.StrandsThatMatch.equalsIgnoreCase("null")
                    && !details.StrandsThatMatch.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Strands That Match: "
                            + details.StrandsThatMatch;
                } else {
                    descritionValues = "Strands That Match: "
                            + details.StrandsThatMatch;
                }

            }

            if (!details.GradeLevel.equalsIgnoreCase("null")
                    && !details.GradeLevel.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Grade Level: " + details.GradeLevel;
                } else {
                    descritionValues = "Grade Level: " + details.GradeLevel;
                }

            }

            if (!details.TargetAudience.equalsIgnoreCase("null")
                    && !details.TargetAudience.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Target Audience: " + details.TargetAudience;
                } else {
                    descritionValues = "Target Audience: "
                            + details.TargetAudience;
                }

            }

            if (!details.Affiliation.equalsIgnoreCase("null")
                    && !details.Affiliation.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Affiliation: " + details.Affiliation;
                } else {
                    descritionValues = "Affiliation: " + details.Affiliation;
                }

            }

            if (!details.Role.equalsIgnoreCase("null")
                    && !details.Role.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Role: "
                            + details.Role;
                } else {
                    descritionValues = "Role: " + details.Role;
                }

            }

            if (!details.FirstStrand.equalsIgnoreCase("null")
                    && !details.FirstStrand.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "First Strand: " + details.FirstStrand;
                } else {
                    descritionValues = "First Strand: " + details.FirstStrand;
                }

            }

            if (!details.SecondStrand.equalsIgnoreCase("null")
                    && !details.SecondStrand.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Second Strand: " + details.SecondStrand;
                } else {
                    descritionValues = "Second Strand: "
                            + details.SecondStrand;
                }

            }

            if (!details.WeekdayScheduled.equalsIgnoreCase("null")
                    && !details.WeekdayScheduled.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Weekday Scheduled: " + details.WeekdayScheduled;
                } else {
                    descritionValues = "Weekday Scheduled: "
                            + details.WeekdayScheduled;
                }

            }

            if (!details.CoPresenter.equalsIgnoreCase("null")
                    && !details.CoPresenter.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Co Presenter: " + details.CoPresenter;
                } else {
                    descritionValues = "Co Presenter: "
                            + details.CoPresenter;
                }

            }

            if (!details.ConcurrentSession.equalsIgnoreCase("null")
                    && !details.ConcurrentSession.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Concurrent Session: "
                            + details.ConcurrentSession;
                } else {
                    descritionValues = "Concurrent Session: "
                            + details.ConcurrentSession;
                }

            }

            if (!details.Speaker.equalsIgnoreCase("null")
                    && !details.Speaker.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Speaker: "
                            + details.Speaker;
                } else {
                    descritionValues = "Speaker: " + details.Speaker;
                }

            }

            if (!details.Where.equalsIgnoreCase("null")
                    && !details.Where.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Where: "
                            + details.Where;
                } else {
                    descritionValues = "Where: " + details.Where;
                }

            }

            if (!details.Dismiss.equalsIgnoreCase("null")
                    && !details.Dismiss.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Dismiss: "
                            + details.Dismiss;
                } else {
                    descritionValues = "Dismiss: " + details.Dismiss;
                }

            }

            // Description always comes last. Only text containing "href" (case-sensitive) is run
            // through Jsoup, and any other HTML passes through unchanged. Jsoup.parse wraps the
            // fragment in html, head and body tags, and toString() keeps them in the output.
            if (!details.Description.equalsIgnoreCase("null")
                    && !details.Description.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    org.jsoup.nodes.Document doc_temp;
                    String value;

                    // Replace links with their plain href text
                    if (details.Description.contains("href")) {
                        doc_temp = Jsoup.parse(details.Description);
                        Elements links = doc_temp.select("a");
                        // Removing nodes inside this loop is allowed because links is a separate
                        // list from the document tree.
                        for (Element link : links) {
                            // The href text, padded with spaces, is inserted after the anchor and
                            // the anchor is then removed, so the link text is lost. For example,
                            // 'see <a href="u">here</a>' becomes 'see  u ' inside body. An anchor
                            // without href leaves just the two spaces.
                            link.after(" " + link.attr("href") + " ");
                            link.remove();
                        }
                        // Without this, Jsoup would re-indent the body and add line breaks to the
                        // description.
                        doc_temp.outputSettings().prettyPrint(false);
                        value = doc_temp.toString();
                    } else {
                        value = details.Description;
                    }

                    descritionValues = descritionValues + "\n"
                            + "Description: " + value;
                } else {
                    org.jsoup.nodes.Document doc_temp;
                    String value;

                    if (details.Description.contains("href")) {
                        doc_temp = Jsoup.parse(details.Description);
                        Elements links = doc_temp.select("a");
                        for (Element link : links) {
                            link.after(" " + link.attr("href") + " ");
                            link.remove();
                        }
                        doc_temp.outputSettings().prettyPrint(false);
                        value = doc_temp.toString();
                    } else {
                        value = details.Description;
                    }

                    // This branch runs only when Description is the sole non-empty entry, and only
                    // this branch logs the converted value.
                    Log.d("description", value);
                    descritionValues = "Description: " + value;
                }

            }


            Map<String, String> mapData = new HashMap<String, String>();
            mapData.put("EVENT_TITLE", "" + details.Title);
            // Create the intent.
            Intent intent = new Intent(Intent.ACTION_EDIT);
            // Set the event data.
            intent.setType("vnd.android.cursor.item/event");
            // The intent type selects the calendar app's event editor. A start of exactly 0 ms is
            // left out, and the editor then picks its own start time.
            if (beginTime.getTimeInMillis() != 0)
                intent.putExtra("beginTime", beginTime.getTimeInMillis());
            // All-day events send no end time, so the computed endTime is used only for timed
            // events.
            if (details.AllDay) {
                intent.putExtra("allDay", true);
            } else {
                // These extra keys are the string forms of the CalendarContract event extras and
                // columns. The calendar app reads them by exact name.
                intent.putExtra("endTime", endTime.getTimeInMillis());
            }

            // Location and Title are only checked against "null", so empty or blank values are
            // still passed to the editor.
            if (!details.Location.equalsIgnoreCase("null"))
                intent.putExtra("eventLocation", details.Location);
            // Title is added only when it is not the text "null". An empty Title is still sent.
            if (!details.Title.equalsIgnoreCase("null"))
                intent.putExtra("title", details.Title);
            // Description is always sent, even when empty.
            intent.putExtra("description", descritionValues);
            // Passed as the int 1 rather than a boolean.
            intent.putExtra("hasAlarm", 1);


            // Display the calendar screen.
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // Thrown when no installed app handles the event edit intent. The user gets no
            // feedback.
            e.printStackTrace();
        } catch (Exception e) {
            // Also catches the null-field case above and any failure from the Jsoup conversion. No
            // event is created in either case.
            e.printStackTrace();
        }
    }


}
