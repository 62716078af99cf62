package dys.com.warframe.bean;

/**
 * One companion of ExportSentinels with its base stats: the same fields as an archwing.
 */
public class DBSentinelsBean extends DBArchwingsBean {
}
