package ch.talterio.securities;

import ch.talterio.jfw.Texts;

/**
 * One category the CategoryDialog offers. Its key is "category;security type;account type", where -1
 * marks a value the entry leaves as it is; its label is the text "_Kategorie.<category>".
 */
public class CategoryEntry implements Comparable
{
	private final int category;
	private final int securityType;
	private final int accountType;

	private CategoryEntry(int category, int securityType, int accountType)
	{
		this.category = category;
		this.securityType = securityType;
		this.accountType = accountType;
	}

	public static CategoryEntry parse(String key)
	{
		String[] parts = key.split(";");
		return new CategoryEntry(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
				Integer.parseInt(parts[2].trim()));
	}

	public int getCategory()
	{
		return category;
	}

	public int getSecurityType()
	{
		return securityType;
	}

	public int getAccountType()
	{
		return accountType;
	}

	public String getKey()
	{
		return category + ";" + securityType + ";" + accountType;
	}

	public String getLabel()
	{
		return Texts.getInstance().getText("_Kategorie." + category);
	}

	/** Ordered by label text. */
	public int compareTo(Object o)
	{
		return getLabel().compareTo(((CategoryEntry) o).getLabel());
	}
}
