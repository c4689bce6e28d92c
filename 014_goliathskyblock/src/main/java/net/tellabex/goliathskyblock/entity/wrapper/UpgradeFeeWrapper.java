/*
 * Describes one cost of an upgrade as a currency and an amount, with an optional token type, and
 * applies it to an Island in three steps. canAfford checks the balance, addMissingCost records any
 * shortfall into a MissingUpgradeCostWrapper, and removeCost deducts the amount. All three switch
 * on the same currency and convert the amount with longValue, so a fractional Number such as 2.7
 * counts as 2. For TOKENS the type names which token balance is used; with no type, canAfford
 * reports true and the other two methods do nothing.
 */
package net.tellabex.goliathskyblock.entity.wrapper;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.upgrade.UpgradeCurrency;

public class UpgradeFeeWrapper
{

    private final UpgradeCurrency upgradeCurrency;
    private final Number amount;
    /**
     * Not final because only the three-argument constructor sets it; the two-argument constructor
     * leaves it null.
     */
    private String type;

    /**
     * A TOKENS fee built here has no type, so it is always affordable, never adds a shortfall and
     * never deducts anything; POINTS, EXP and MONEY ignore type.
     */
    public UpgradeFeeWrapper(UpgradeCurrency upgradeCurrency, Number amount)
    {
        this.upgradeCurrency = upgradeCurrency;
        this.amount = amount;
    }

    public UpgradeFeeWrapper(UpgradeCurrency upgradeCurrency, Number amount, String type)
    {
        this.upgradeCurrency = upgradeCurrency;
        this.amount = amount;
        this.type = type;
    }

    public Number getAmount()
    {
        return amount;
    }

    public UpgradeCurrency getUpgradeCurrency()
    {
        return upgradeCurrency;
    }

    public String getType()
    {
        return type;
    }

    /**
     * Points and tokens are checked by Island, while exp and money compare the bank value here
     * with >=, so a balance equal to the cost is enough. A currency not listed yields false.
     */
    public boolean canAfford(Island island)
    {
        switch (upgradeCurrency)
        {
            case TOKENS:
                if (type == null) return true;
                return island.hasTokenValue(type, amount.longValue());
            case POINTS:
                return island.hasPoints(amount.longValue());
            case EXP:
                return island.getBankExpValue() >= amount.longValue();
            case MONEY:
                return island.getBankMoneyValue() >= amount.longValue();
            default:
                return false;
        }
    }

    /**
     * Adds only a positive shortfall: a cost of 500 money with 320 in the bank adds 180, and with
     * 600 in the bank it adds nothing. Each fee adds its own part, so one wrapper can collect
     * shortfalls across several currencies.
     */
    public void addMissingCost(Island island, MissingUpgradeCostWrapper missingUpgradeCostWrapper)
    {
        switch (upgradeCurrency)
        {
            case TOKENS:
                if (type == null) return;
                long costToken = amount.longValue();
                // A token type missing from the bank map counts as a zero balance, so the whole
                // cost is reported missing.
                long bankToken = island.getBankTokenValues().getOrDefault(type, 0L);
                long remainingValueToken = costToken - bankToken;
                if (remainingValueToken > 0)
                {
                    missingUpgradeCostWrapper.addMissingToken(type, remainingValueToken);
                }
                break;
            case POINTS:
                long costPoints = amount.longValue();
                long islandPoints = island.getPoints();
                long remainingPoints = costPoints - islandPoints;
                if (remainingPoints > 0)
                {
                    missingUpgradeCostWrapper.addMissingPoints(remainingPoints);
                }
                break;
            case EXP:
                long costExp = amount.longValue();
                long bankExp = island.getBankExpValue();
                long remainingValueExp = costExp - bankExp;
                if (remainingValueExp > 0)
                {
                    missingUpgradeCostWrapper.addMissingExp(remainingValueExp);
                }
                break;
            case MONEY:
                long costMoney = amount.longValue();
                long bankMoney = island.getBankMoneyValue();
                long remainingValueMoney = costMoney - bankMoney;
                if (remainingValueMoney > 0)
                {
                    missingUpgradeCostWrapper.addMissingMoney(remainingValueMoney);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Deducts the full amount through the matching Island removal method; this method does no
     * balance check of its own.
     */
    public void removeCost(Island island)
    {
        switch (upgradeCurrency)
        {
            case TOKENS:
                if (type == null) return;
                island.removeBankTokenValue(type, amount.longValue());
                break;
            case POINTS:
                island.removePoints(amount.longValue());
                break;
            case EXP:
                island.removeBankExpValue(amount.longValue());
                break;
            case MONEY:
                island.removeBankMoneyValue(amount.longValue());
                break;
            default:
                break;
        }
    }

}
